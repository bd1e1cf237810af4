/*
 * Stateless singleton with arity 0 whose d method always returns the fixed text "refreshing
 * credentials cache".
 */
package app.credentials;

public final class CredentialsCacheRefresher extends s5.i implements r5.a_2 {
    public static final CredentialsCacheRefresher INSTANCE = new CredentialsCacheRefresher(0);

    public CredentialsCacheRefresher(int arity) {
        super(arity);
    }

    @Override
    public Object d() {
        return "refreshing credentials cache";
    }
}
