package br.com.mirivik.cipher.api;

/**
 * Encrypts data.
 */
public interface DataEncrypter {

	/**
	 * Encrypts the data.
	 *
	 * @param sourceBytes data to be encrypted
	 * @return the encrypted data
	 */
	byte[] encrypt(byte[] sourceBytes);
}
