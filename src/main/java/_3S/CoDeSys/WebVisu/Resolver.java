/*
 * Resolves a name to an object, declaring LookupException on failure.
 */
package _3S.CoDeSys.WebVisu;

import _3S.CoDeSys.device.exceptions.LookupException;

public interface Resolver  {
	Object resolve(String name) throws LookupException;
}
