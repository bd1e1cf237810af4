package app.guide;

/**
 * Lookup table mapping the indices 0 to 24 to encoded entries.
 */
public abstract class KeyTable {

    /**
     * Assigned exactly once, when the class is first initialized, and typed as Object, so every
     * reader must cast it. The class is abstract and has no instance members, so this field is the
     * only thing it exposes.
     */
    public static final Object keys;

    static {
        // The first argument of each entry equals its position in the array, running 0 to 24 with
        // no gaps or repeats. Keep the two in step when adding or removing entries. The strings
        // share the same long leading text and differ only in their final characters, so an edit
        // to one entry should touch only its tail.
        d5.g_2[] entries = {
                new d5.g_2(0, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0Bf1Nxp1H2JUplRMizeb9PH00GDuPIf+DXQ+7TigeyIbd"),
                new d5.g_2(1, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BUUSxjhAunR7/748eOTdl1QWejIrBu3OHU7M+7rklLeo"),
                new d5.g_2(2, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BcPQiyPU/mUQ6QUN1SiHdSRr+UYbnQwdmOuTbAHgChjq"),
                new d5.g_2(3, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BUOhDm/85byNDpVBUDqspozmsTg+87holHNufZ93epwr"),
                new d5.g_2(4, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0Be2003veMlnmY5SzSNe8gd0prVyNRwjyWeXYT2/GGGOf"),
                new d5.g_2(5, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BVrcZfq3PCdGOAnuWj1bjrU7YNIKdH26iRLZ70nNpJ0G"),
                new d5.g_2(6, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BZG4qz9GeJ6Ujhjd2MB8p0J4VdjYKBiz1IZrEvRAhtlk"),
                new d5.g_2(7, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BUV7e8dgCVn5a6lBQuqzb6/59B54xqcNYfBI0JUFSmF4"),
                new d5.g_2(8, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BYsIC2VXU0UZniHrCyInS9dr+DxKB873j8RE2y7KRxf6"),
                new d5.g_2(9, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BbyNFktU30jvKndjGFk3GTgaFSBlZXSbJfY5+N0laEl5"),
                new d5.g_2(10, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BSxd9vGVqzUgdiw9j+wD9rBz8aXh413+U3yAePsq4u7k"),
                new d5.g_2(11, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BWlaJhkKJrUXyNNg/U1jOJoikUnBftuVOqk6Vaphk552"),
                new d5.g_2(12, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BaUdmtJhzhTMspUfODJxL7f8+xP4FvzcIBUaZ1UzPL2V"),
                new d5.g_2(13, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BQdI2yATOqoR+Qoh1SHiNzbLY1DA1rpJxMzKhUv6gg9v"),
                new d5.g_2(14, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BVXSTVJy0+m1kCBaXemmXecqrH1EAQlognCFp6Mg4yLx"),
                new d5.g_2(15, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BU/rjGa+hEFx+rWbPTiFTKiNBFxAJysvT8DBAIBR1zr9"),
                new d5.g_2(16, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BRcdz0mVPp//dzLn+SxI/rY2m4Ot0nX9nYJdI8DAEKiY"),
                new d5.g_2(17, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BcCUrnKWtkRc/69x55ipEHcGiYBlOBa402x0RW1atxh9"),
                new d5.g_2(18, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BdBWR7vmuL+4++AMZEXu62S8X7HGIG3AF89+Z8ABkl+o"),
                new d5.g_2(19, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BVFFUjj63qP5lYxZPKRWSWpiRXUNvPBN7c1bKzsv4gGC"),
                new d5.g_2(20, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BbSVNgn951++LhuXKmgNl4XTOhoTytlE1XmTViDvWO3k"),
                new d5.g_2(21, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BYzT8UK+3xLUVAC8tgdH4FU72zu9A1fDhk19uQSBj5Y2"),
                new d5.g_2(22, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BQV2/7qkPPAxChV/CPhwOh+ExWZTzJgGKOQsStPqJj/O"),
                new d5.g_2(23, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BdWqHiWRwNR9eQPG73NslF22ddj7+oXuMRg+Jby6wD4h"),
                new d5.g_2(24, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BblEJ60xrXIHo/Vcg9yYyUr3sa5acTrXeD18i+46Nxd3"),
        };
        // This runs once, during class initialization. If it throws, the first access fails with
        // ExceptionInInitializerError, and every later access to the class fails with
        // NoClassDefFoundError. Nothing here retries.
        keys = e5.x_2.E(entries);
    }
}
