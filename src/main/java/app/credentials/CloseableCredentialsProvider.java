package app.credentials;

import java.io.Closeable;

// Marker interface combining CredentialsSource and Closeable
public interface CloseableCredentialsProvider extends CredentialsSource, Closeable {}
