package br.com.mirivik.ssl;

import br.com.mirivik.cipher.api.CertificateSignRequest;
import br.com.mirivik.rsa.PEMEncoder;

import java.util.Map;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**
 * X509 certificate request using Bouncy Castle implementation
 *
 */
public class BCCertificateSignRequest implements CertificateSignRequest<SubjectPublicKeyInfo> {

	private final SubjectPublicKeyInfo publicKey;
	private final Map<String, String> subject;
	private String encodedRequest;

	public BCCertificateSignRequest(Object publicKey, Map<String, String> subject) {
		// The cast fails with ClassCastException for anything other than a SubjectPublicKeyInfo.
		this.publicKey = (SubjectPublicKeyInfo) publicKey;
		this.subject = subject;
		// make the request from the public key and subject, and
		// save the encoded request into the object
		this.encodedRequest = writePEMEncodedCSR(this.publicKey, X500NameCodec.encode(subject));
	}

	/*
	 * Writes the CSR PEM encoded. The request is unsigned: the signature
	 * algorithm is the placeholder OID 0.0 and the signature is empty.
	 */
	private static final String writePEMEncodedCSR(SubjectPublicKeyInfo publicKey, X500Name subject) {
		// The empty DERSet stands for an attribute set with no attributes.
		CertificationRequestInfo requestInfo = new CertificationRequestInfo(subject, publicKey,
				new DERSet());
		// The order of the sequence, request info, then algorithm identifier, then signature,
		// follows the PKCS#10 structure and must be kept.
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(requestInfo);
		ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier("0.0");
		v.add(new DERSequence(oid));
		v.add(new DERBitString(new byte[0]));
		CertificationRequest certRequest = new CertificationRequest(new DERSequence(v));
		PKCS10CertificationRequest pkcs10Request = new PKCS10CertificationRequest(certRequest);
		// The output is PEM text of the CERTIFICATE REQUEST type.
		return new PEMEncoder().toString(pkcs10Request);
	}

	/**
	 * Returns the public key for the request.
	 *
	 * @return the public key
	 */
	@Override
	public SubjectPublicKeyInfo getPublicKey() {
		return publicKey;
	}

	/**
	 * Returns the subject for the request.
	 *
	 * @return the subject map
	 */
	@Override
	public Map<String, String> getSubject() {
		return subject;
	}

	/**
	 * Returns the PEM encoded request.
	 *
	 * @return the encoded request
	 */
	@Override
	public String getEncodedRequest() {
		return encodedRequest;
	}
}
