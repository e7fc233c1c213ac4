package br.com.mirivik.cipher.api;

import java.util.Map;

/**
 * Certificate sign request made from a public key and a subject.
 *
 * @param <P> public key type
 */
public interface CertificateSignRequest<P> {

	/**
	 * Returns the public key for the request.
	 *
	 * @return the public key
	 */
	P getPublicKey();

	/**
	 * Returns the subject for the request.
	 *
	 * @return the subject map
	 */
	Map<String, String> getSubject();

	/**
	 * Returns the encoded request.
	 *
	 * @return the encoded request
	 */
	String getEncodedRequest();
}
