package us.syvitro.api;

/**
 * Builds a model object from an XML element of an API response.
 */
public interface ObjectParser<T> {
    T create(XmlElement element);
}
