/*
 * Hashes the RSA public key of the app's first signing certificate. It parses the key, converts
 * its modulus and exponent to decimal, and passes them with fixed labels to AppUtil.md5. It
 * returns an empty string when no signature bytes or certificate can be read.
 */
package org.cocos2dx.androidUtils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.cocos2dx.lib.AppUtil;

public final class SignatureHelper
{
    public static String getPublicKeyHash()
    {
        // Stays empty unless every step below succeeds.
        String publicKeyHash = "";
        final byte[] signature = getSignatureBytes();
        Log.e("signature:", String.valueOf(signature));
        if (signature == null)
        {
            return publicKeyHash;
        }
        try
        {
            final CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            final X509Certificate x509Cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            String publickey = x509Cert.getPublicKey().toString();
            Log.e("PublicKey", publickey);

            // Parses the key's toString text. The modulus is the text after "modulus=" up to the
            // next comma, and the exponent is the text after "publicExponent=" up to the first
            // "}". Both depend on the provider's text format.
            String modulus = publickey.substring(publickey.indexOf("modulus=") + 8, publickey.indexOf(",",
                    publickey.indexOf("modulus=")));
            String Exponent = publickey.substring(publickey.indexOf("publicExponent=") + 15, publickey.indexOf("}"));
            // Both pieces are read as hexadecimal and re-rendered in decimal; for example, the
            // exponent "10001" becomes "65537".
            BigInteger publickeyA = new BigInteger(modulus, 16);
            BigInteger Exponent10 = new BigInteger(Exponent, 16);
            publickey = publickeyA.toString(10);
            Exponent = Exponent10.toString(10);
            Log.e("publicKey", publickey + " " + Exponent);
            // The input is "publicKey" plus the decimal modulus plus "publicExponent" plus the
            // decimal exponent, so the hash changes only when the signing key changes.
            publicKeyHash = AppUtil.md5("publicKey" + publickey + "publicExponent" + Exponent);
        } catch (CertificateException e)
        {
            e.printStackTrace();
        }
        return publicKeyHash;
    }

    private static byte[] getSignatureBytes()
    {
        final PackageManager pm = AppUtil.getActivity().getPackageManager();
        PackageInfo packageInfo;

        try
        {
            final String packageName = AppUtil.getActivity().getPackageName();
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is used when the package is signed more than once.
            final byte[] signatureBytes = packageInfo.signatures[0].toByteArray();

            return signatureBytes;

        } catch (final PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }

}
