/*
 * Generates an RSA key pair, writes both keys as PEM text and prints the public one. It then reads
 * both texts back, encrypts the first argument with the public-only keys, decrypts it with the
 * pair, and prints the recovered message. Finally it prints a certificate sign request for the
 * public key, using the second argument as CN.
 */
import br.com.mirivik.rsa.RSACipherEngine;
import br.com.mirivik.rsa.RSAKeys;
import br.com.mirivik.ssl.BCCertificateSignRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the library's jobs: java -cp "target/classes:target/dependency/*" examples/Example.java MESSAGE COMMON_NAME
 */
public class Example {

	public static void main(String[] args) {
		RSAKeys keys = RSAKeys.generateNewKeys();
		String pairPem = keys.getEncoder().toString(keys.getPrivateKey());
		String publicPem = keys.getEncoder().toString(keys.getPublicKey());
		System.out.print(publicPem);

		// Reading the private key text gives back both keys, while the public text gives keys
		// without a private key, so only pair can decrypt.
		RSAKeys pair = RSAKeys.getInstance(pairPem);
		RSAKeys publicOnly = RSAKeys.getInstance(publicPem);
		byte[] encrypted = new RSACipherEngine(publicOnly).encrypt(args[0].getBytes(StandardCharsets.UTF_8));
		System.out.println(new String(new RSACipherEngine(pair).decrypt(encrypted), StandardCharsets.UTF_8));

		// HashMap order does not matter, since the request orders the subject fields itself.
		Map<String, String> subject = new HashMap<>();
		subject.put("C", "BR");
		subject.put("ST", "Sao Paulo");
		subject.put("L", "Sao Paulo");
		subject.put("O", "Example");
		subject.put("OU", "Security");
		subject.put("CN", args[1]);
		subject.put("emailAddress", "admin@example.org");
		System.out.print(new BCCertificateSignRequest(publicOnly.getPublicKey(), subject).getEncodedRequest());
	}
}
