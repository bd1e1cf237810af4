/*
 * Builds, once when the class is initialized, a map from the Integer keys 0 through 24 to fixed
 * encoded strings and publishes it through the static field keys. The static initializer is the
 * only writer: it fills an array of pairs and hands it to Kotlin's mapOf, after which the field is
 * final. The class is abstract and declares no instance members, so all access goes through the
 * class itself.
 */
package app.guide;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Lookup table mapping the indices 0 to 24 to encoded entries.
 */
public abstract class KeyTable {

    /**
     * Declared as Object, so a reader must cast it to a Map before looking anything up. The keys
     * are boxed Integer values made by autoboxing the int literals in the pairs below, so a lookup
     * must use an Integer. Asking for 3 as a Long or a String finds nothing and returns null, as
     * does any index outside 0 to 24. Being static final, it is set exactly once, before any other
     * code can read it.
     */
    public static final Object keys;

    static {
        // Each pair couples an index with one encoded string, and the strings are treated as
        // opaque values that nothing here interprets. The indices run from 0 to 24 without gaps,
        // giving 25 entries. They must stay unique: when mapOf meets two pairs with the same first
        // element, the later one overwrites the earlier, so a repeated index would silently drop
        // an entry and shrink the map.
        Pair[] entries = {
                new Pair(0, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0Bf1Nxp1H2JUplRMizeb9PH00GDuPIf+DXQ+7TigeyIbd"),
                new Pair(1, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BUUSxjhAunR7/748eOTdl1QWejIrBu3OHU7M+7rklLeo"),
                new Pair(2, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BcPQiyPU/mUQ6QUN1SiHdSRr+UYbnQwdmOuTbAHgChjq"),
                new Pair(3, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BUOhDm/85byNDpVBUDqspozmsTg+87holHNufZ93epwr"),
                new Pair(4, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0Be2003veMlnmY5SzSNe8gd0prVyNRwjyWeXYT2/GGGOf"),
                new Pair(5, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BVrcZfq3PCdGOAnuWj1bjrU7YNIKdH26iRLZ70nNpJ0G"),
                new Pair(6, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BZG4qz9GeJ6Ujhjd2MB8p0J4VdjYKBiz1IZrEvRAhtlk"),
                new Pair(7, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BUV7e8dgCVn5a6lBQuqzb6/59B54xqcNYfBI0JUFSmF4"),
                new Pair(8, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BYsIC2VXU0UZniHrCyInS9dr+DxKB873j8RE2y7KRxf6"),
                new Pair(9, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BbyNFktU30jvKndjGFk3GTgaFSBlZXSbJfY5+N0laEl5"),
                new Pair(10, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BSxd9vGVqzUgdiw9j+wD9rBz8aXh413+U3yAePsq4u7k"),
                new Pair(11, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BWlaJhkKJrUXyNNg/U1jOJoikUnBftuVOqk6Vaphk552"),
                new Pair(12, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BaUdmtJhzhTMspUfODJxL7f8+xP4FvzcIBUaZ1UzPL2V"),
                new Pair(13, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BQdI2yATOqoR+Qoh1SHiNzbLY1DA1rpJxMzKhUv6gg9v"),
                new Pair(14, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BVXSTVJy0+m1kCBaXemmXecqrH1EAQlognCFp6Mg4yLx"),
                new Pair(15, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BU/rjGa+hEFx+rWbPTiFTKiNBFxAJysvT8DBAIBR1zr9"),
                new Pair(16, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BRcdz0mVPp//dzLn+SxI/rY2m4Ot0nX9nYJdI8DAEKiY"),
                new Pair(17, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BcCUrnKWtkRc/69x55ipEHcGiYBlOBa402x0RW1atxh9"),
                new Pair(18, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BdBWR7vmuL+4++AMZEXu62S8X7HGIG3AF89+Z8ABkl+o"),
                new Pair(19, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BVFFUjj63qP5lYxZPKRWSWpiRXUNvPBN7c1bKzsv4gGC"),
                new Pair(20, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BbSVNgn951++LhuXKmgNl4XTOhoTytlE1XmTViDvWO3k"),
                new Pair(21, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BYzT8UK+3xLUVAC8tgdH4FU72zu9A1fDhk19uQSBj5Y2"),
                new Pair(22, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BQV2/7qkPPAxChV/CPhwOh+ExWZTzJgGKOQsStPqJj/O"),
                new Pair(23, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BdWqHiWRwNR9eQPG73NslF22ddj7+oXuMRg+Jby6wD4h"),
                new Pair(24, "JoUX3FEIB3+33hdqicqKX+IFJA9C3MS0WLKCxe7HuFo+xibU9DV4HKwxjC9+aXT24wd25hbJQDN5JE5LdHCitPieP8VsAW2gPRTgj6ch6+ZUppABsMYlj7ERGD8+ObKwFnRma7cb+Mffidu+uvV0BblEJ60xrXIHo/Vcg9yYyUr3sa5acTrXeD18i+46Nxd3"),
        };
        // The array fills the vararg parameter of mapOf directly. With more than one pair, mapOf
        // keeps insertion order, so iterating the keys visits 0 first and 24 last, matching the
        // array above. Reordering the array changes iteration order but not lookups. The returned
        // map is typed as read-only in Kotlin, so callers should treat it as fixed rather than add
        // entries to it.
        keys = MapsKt.mapOf(entries);
    }
}
