package br.com.mirivik.cipher.api;

/**
 * Decrypts data.
 */
public interface DataDecrypter {

	/**
	 * Decrypts the data.
	 *
	 * @param cipherBytes data to be decrypted
	 * @return the decrypted data
	 */
	byte[] decrypt(byte[] cipherBytes);
}
