package _3S.CoDeSys.device.exceptions;

/**
 * A name could not be resolved.
 */
public class LookupException extends Exception {
}
