/*
 * Builds certificate sign requests and reads the PEM back with Bouncy Castle to check the key and
 * the subject. One key pair is shared by all tests.
 */
package br.com.mirivik.ssl;

import static org.junit.Assert.assertEquals;

import br.com.mirivik.rsa.RSAKeys;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.BeforeClass;
import org.junit.Test;

public class BCCertificateSignRequestTest {

	private static RSAKeys keys;

	@BeforeClass
	public static void generate() {
		keys = RSAKeys.generateNewKeys();
	}

	private static PKCS10CertificationRequest request(Map<String, String> subject) throws IOException {
		String pem = new BCCertificateSignRequest(keys.getPublicKey(), subject).getEncodedRequest();
		// PEMParser returns a general Object, so it is cast to the request type the PEM is
		// expected to hold.
		return (PKCS10CertificationRequest) new PEMParser(new StringReader(pem)).readObject();
	}

	@Test
	public void requestHoldsKeyAndOrderedSubject() throws Exception {
		// The entries go in, reversed from the expected output, through a LinkedHashMap, so the
		// test shows that the request sets its own field order rather than following insertion
		// order.
		Map<String, String> subject = new LinkedHashMap<>();
		subject.put("emailAddress", "admin@example.org");
		subject.put("CN", "example.org");
		subject.put("OU", "Unit");
		subject.put("O", "Org");
		subject.put("L", "City");
		subject.put("ST", "State");
		subject.put("C", "BR");
		// A key outside the known subject fields is dropped from the request.
		subject.put("extra", "ignored");
		PKCS10CertificationRequest request = request(subject);
		assertEquals(keys.getPublicKey(), request.getSubjectPublicKeyInfo());
		// Bouncy Castle prints emailAddress as E.
		assertEquals("C=BR,ST=State,L=City,O=Org,OU=Unit,CN=example.org,E=admin@example.org",
				request.getSubject().toString());
	}

	@Test
	public void missingSubjectKeysAreLeftOut() throws Exception {
		Map<String, String> subject = new LinkedHashMap<>();
		subject.put("CN", "example.org");
		subject.put("C", "BR");
		// Only the keys given appear, still in the fixed C-before-CN order.
		assertEquals("C=BR,CN=example.org", request(subject).getSubject().toString());
	}
}
