package br.com.mirivik.rsa;

import br.com.mirivik.cipher.api.DataDecrypter;
import br.com.mirivik.cipher.api.DataEncrypter;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.crypto.util.PublicKeyFactory;

/**
 * RSA data encrypter and decrypter engine. Thread safe.
 *
 */
public class RSACipherEngine implements DataEncrypter, DataDecrypter {

	/**
	 * Parameters are built once here, and each call gets a fresh cipher, so concurrent calls share
	 * only immutable state.
	 */
	private final CipherParameters cipherParameter;
	/**
	 * Null when the keys hold only a public part; decrypt checks for this before use.
	 */
	private final CipherParameters decipherParameter;
	private final RSAKeys keys;

	/**
	 * Create the RSA engine from the RSA key pair. The engine accept either full key
	 * pair (PUBLIC and PRIVATE keys) or PUBLIC keys only. The PUBLIC key is required
	 * for encryption. For decryption, the RSA engine will require a PRIVATE key.
	 * Encryption and Decryption operations shall be used with the same key pair.
	 *
	 * @param keys used for both encryption and decryption
	 */
	public RSACipherEngine(RSAKeys keys) {
		this.keys = keys;
		try {
			// The public key is always required, even when the engine is only used to decrypt.
			cipherParameter = PublicKeyFactory.createKey(keys.getPublicKey());
			if (keys.hasPrivateKey())
				decipherParameter = PrivateKeyFactory.createKey(keys.getPrivateKey());
			else
				decipherParameter = null;
		} catch (Exception e) {
			throw new RuntimeException("error.cipher.keys", e);
		}
	}

	/**
	 * RSA data encryption for provided byte array using PKCS#1 v1.5 padding
	 * and the RSA keys loaded from the constructor.
	 *
	 * @param sourceBytes data to be encrypted
	 * @return the encrypted data
	 */
	@Override
	public byte[] encrypt(byte[] sourceBytes) {
		return cipher(sourceBytes, cipherParameter, true);
	}

	/**
	 * RSA data decryption for the ciphered provided byte array using PKCS#1 v1.5
	 * padding and the RSA keys loaded from the constructor.
	 *
	 * @param cipherBytes data to be decrypted
	 * @return the decrypted data
	 */
	@Override
	public byte[] decrypt(byte[] cipherBytes) {
		if (!keys.hasPrivateKey())
			throw new RuntimeException("error.cipherengine.publickey");
		return cipher(cipherBytes, decipherParameter, false);
	}

	private byte[] cipher(byte[] data, CipherParameters cipherKey, boolean encrypt) {
		// A new engine on every call keeps init state out of the shared object.
		AsymmetricBlockCipher cryptoEngine = new PKCS1Encoding(new RSAEngine());
		cryptoEngine.init(encrypt, cipherKey);
		return processCipherBlocks(cryptoEngine, data);
	}

	private byte[] processCipherBlocks(AsymmetricBlockCipher cryptoEngine, byte[] data) {
		try {
			// With PKCS#1 v1.5 and a 2048-bit key this is 245 bytes when encrypting (256 minus 11
			// padding) and 256 when decrypting.
			int inputBlockSize = cryptoEngine.getInputBlockSize();
			// variable size of the source array may exceeds the block size
			// on this case, the byte array is divided on blocks and then processed separately
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Example, encrypting 500 bytes: blocks of 245, 245 and 10 give three 256-byte
			// outputs, 768 bytes in all. Decryption then walks the same 768 bytes in 256-byte
			// blocks. An empty input gives an empty result.
			for (int offset = 0; offset < data.length;) {
				int blockSize = inputBlockSize > data.length - offset ? data.length - offset : inputBlockSize;
				bos.write(cryptoEngine.processBlock(data, offset, blockSize));
				offset += blockSize;
			}
			byte[] cipherData = bos.toByteArray();
			bos.close();
			return cipherData;
		} catch (Exception cause) {
			// Padding or size errors from processBlock surface here wrapped.
			throw new RuntimeException("error.cipher", cause);
		}
	}
}
