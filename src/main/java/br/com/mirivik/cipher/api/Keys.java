package br.com.mirivik.cipher.api;

import br.com.mirivik.codec.StringEncoder;

/**
 * A private and public key pair, where the private key may be missing.
 *
 * @param <K> private key type
 * @param <P> public key type
 */
public interface Keys<K, P> {

	/**
	 * Returns the private key.
	 *
	 * @return the private key, or null when only the public key is held
	 */
	K getPrivateKey();

	/**
	 * Returns the public key.
	 *
	 * @return the public key
	 */
	P getPublicKey();

	/**
	 * Returns the encoder that writes the keys as text.
	 *
	 * @return the keys' encoder
	 */
	StringEncoder<Object> getEncoder();

	/**
	 * Tells whether the private key is held.
	 *
	 * @return true when the private key is not null
	 */
	default boolean hasPrivateKey() {
		// Implementations must return null, not throw, when the private key is absent; public-only
		// keys depend on this.
		return getPrivateKey() != null;
	}
}
