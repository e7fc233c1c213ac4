/*
 * Checks that RSAKeys reads back the PEM text its own encoder writes, and refuses other PEM input.
 * One key pair is generated before all tests and shared by them. Reading a private-key text must
 * restore both keys, and a public-key text only the public key. The encoder's stream output must
 * match its String output.
 */
package br.com.mirivik.rsa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.mirivik.ssl.BCCertificateSignRequest;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class RSAKeysTest {

	private static RSAKeys keys;

	@BeforeClass
	public static void generate() {
		keys = RSAKeys.generateNewKeys();
	}

	@Test
	public void pairPemGivesBothKeys() throws Exception {
		RSAKeys read = RSAKeys.getInstance(keys.getEncoder().toString(keys.getPrivateKey()));
		assertTrue(read.hasPrivateKey());
		// Keys are compared by their encoded bytes, so an equal key read from the text passes.
		assertArrayEquals(keys.getPrivateKey().getEncoded(), read.getPrivateKey().getEncoded());
		assertArrayEquals(keys.getPublicKey().getEncoded(), read.getPublicKey().getEncoded());
	}

	@Test
	public void publicKeyPemGivesPublicKeyAlone() throws Exception {
		RSAKeys read = RSAKeys.getInstance(keys.getEncoder().toString(keys.getPublicKey()));
		assertFalse(read.hasPrivateKey());
		// The read result has no private key, so hasPrivateKey is false because getPrivateKey is
		// null.
		assertNull(read.getPrivateKey());
		assertArrayEquals(keys.getPublicKey().getEncoded(), read.getPublicKey().getEncoded());
	}

	@Test
	public void outputStreamGetsTheSameText() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		keys.getEncoder().toOutputStream(keys.getPublicKey(), out);
		// The stream bytes are turned back into text with the platform's default charset before
		// comparing.
		assertEquals(keys.getEncoder().toString(keys.getPublicKey()), out.toString());
	}

	@Test
	public void otherPemIsRefused() {
		Map<String, String> subject = new HashMap<>();
		for (String key : new String[] { "C", "ST", "L", "O", "OU", "CN", "emailAddress" })
			subject.put(key, "xx");
		// A sign request is well-formed PEM but holds no key, which makes it a handy input of an
		// unsupported kind.
		String csr = new BCCertificateSignRequest(keys.getPublicKey(), subject).getEncodedRequest();
		assertTrue(assertThrows(RuntimeException.class, () -> RSAKeys.getInstance(csr)).getMessage()
				.startsWith("error.pem.unsupported"));
		// The markers name a public key, but the body between them is not a valid key encoding, so
		// reading fails with error.parsepem.
		String broken = "-----BEGIN PUBLIC KEY-----\nAAAA\n-----END PUBLIC KEY-----\n";
		assertEquals("error.parsepem",
				assertThrows(RuntimeException.class, () -> RSAKeys.getInstance(broken)).getMessage());
	}
}
