package app.core;

/** Something that holds the fields of a request (AuthInfo). */
public interface ParamsSource {
}
