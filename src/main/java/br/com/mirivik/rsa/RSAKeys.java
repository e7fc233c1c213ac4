/*
 * Holds RSA keys as ASN.1 key-info structures: a public key plus an optional private key.
 * Instances come from the constructor, or from generateNewKeys. That method builds a fresh pair
 * and converts both halves. They also come from getInstance, which parses PEM text holding either
 * a whole key pair or a public key alone. A public-only instance has a null private key. The
 * shared PEM encoder writes keys back out as text.
 */
package br.com.mirivik.rsa;

import br.com.mirivik.cipher.api.Keys;
import br.com.mirivik.codec.StringEncoder;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;

public class RSAKeys implements Keys<PrivateKeyInfo, SubjectPublicKeyInfo> {

	private static final StringEncoder<Object> encoder = new PEMEncoder();
	private final PrivateKeyInfo privateKey;
	private final SubjectPublicKeyInfo publicKey;

	public RSAKeys(PrivateKeyInfo privateKeyInfo, SubjectPublicKeyInfo publicKeyInfo) {
		privateKey = privateKeyInfo;
		publicKey = publicKeyInfo;
	}

	/**
	 * Generates a new RSA key pair and returns it as a new instance
	 */
	public static final RSAKeys generateNewKeys() {
		try {
			AsymmetricCipherKeyPair keyPair = generateRSAAsymmetricKeyPair();
			// Converts the generator's raw parameters into PKCS#8 private-key and X.509 public-key
			// structures.
			PrivateKeyInfo privateKeyInfo = PrivateKeyInfoFactory.createPrivateKeyInfo(keyPair.getPrivate());
			SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfoFactory
					.createSubjectPublicKeyInfo(keyPair.getPublic());
			return new RSAKeys(privateKeyInfo, publicKeyInfo);
		} catch (Exception e) {
			throw new RuntimeException("error.cipher.newinstance", e);
		}
	}

	public static final RSAKeys getInstance(String data) {
		try {
			PEMParser pemParser = new PEMParser(new StringReader(data));
			Object pemObject = pemParser.readObject();
			pemParser.close();
			// A PEM key pair supplies both halves.
			if (pemObject instanceof PEMKeyPair) {
				PEMKeyPair pemKeyPair = (PEMKeyPair) pemObject;
				PrivateKeyInfo privateKeyInfo = pemKeyPair.getPrivateKeyInfo();
				SubjectPublicKeyInfo publicKeyInfo = pemKeyPair.getPublicKeyInfo();
				return new RSAKeys(privateKeyInfo, publicKeyInfo);
			} else if (pemObject instanceof SubjectPublicKeyInfo) {
				// A bare public key gives a null private key, so such keys can encrypt but not
				// decrypt.
				return new RSAKeys(null, (SubjectPublicKeyInfo) pemObject);
			} else {
				throw new RuntimeException("error.pem.unsupported:" + pemObject.toString());
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable cause) {
			throw new RuntimeException("error.parsepem", cause);
		}
	}

	public static final AsymmetricCipherKeyPair generateRSAAsymmetricKeyPair() {
		RSAKeyPairGenerator kpg = new RSAKeyPairGenerator();
		// Public exponent 65537 (0x10001), 2048-bit modulus, and certainty 12 for the primality
		// tests on the generated primes.
		kpg.init(new RSAKeyGenerationParameters(BigInteger.valueOf(0x10001), new SecureRandom(), 2048, 12));
		return kpg.generateKeyPair();
	}

	@Override
	public PrivateKeyInfo getPrivateKey() {
		// Null when built from public-key-only PEM.
		return privateKey;
	}

	@Override
	public SubjectPublicKeyInfo getPublicKey() {
		return publicKey;
	}

	@Override
	public final StringEncoder<Object> getEncoder() {
		return encoder;
	}

}
