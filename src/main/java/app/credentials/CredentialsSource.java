package app.credentials;

// Interface for credentials sources
public interface CredentialsSource extends g3.c_2 {}
