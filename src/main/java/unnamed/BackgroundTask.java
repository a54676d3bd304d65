/*
 * Builds a proof that this device holds its key: run dispatches on kind, and the proof step reads
 * or creates the key pair in preferences and signs a fresh payload. It then hands the UI thread
 * either the payload, signature and public key for result.a, or a proof_failed error for result.c.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import com.kkminimart.kk_minimart.MainActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

/** A job off the UI thread that replies on it; kind 23 is the device proof. */
public final class BackgroundTask implements Runnable
{
    /**
     * Any value but 23 makes run do nothing, so result is never answered.
     */
    private final int kind;
    private final MainActivity activity;
    private final xy0 result;

    public BackgroundTask(final int kind, final MainActivity activity, final xy0 result)
    {
        this.kind = kind;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run()
    {
        if (kind == 23)
            proveDevice();
    }

    // Signs android_id and the current time with the device's EC P-256 key, made once and kept
    // in the private kk_device preferences.
    private void proveDevice()
    {
        Runnable reply;
        try
        {
            final SharedPreferences prefs = activity.getSharedPreferences("kk_device", Context.MODE_PRIVATE);
            // The saved private key is the marker: once it is present, no new pair is generated
            // and the public key stays the same across proofs.
            if (!prefs.contains("private"))
            {
                final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                final KeyPair pair = generator.generateKeyPair();
                // The private and public keys are stored in their PKCS#8 and X.509 encodings as
                // unwrapped Base64, and commit stores them before returning.
                prefs.edit()
                        .putString("private", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                        .putString("public", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP))
                        .commit();
            }
            final KeyFactory keys = KeyFactory.getInstance("EC");
            final String publicKey = prefs.getString("public", "");
            // A null android_id turns into the text null here through string concatenation, and
            // the millisecond time makes each payload differ.
            final String payload = Settings.Secure.getString(activity.getContentResolver(), "android_id")
                    + ":" + System.currentTimeMillis();
            final Signature signature = Signature.getInstance("SHA256withECDSA");
            // The key is read back from preferences on every call, whether it was just made or
            // not, so both cases sign the same way.
            signature.initSign(keys.generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(prefs.getString("private", ""), Base64.NO_WRAP))));
            signature.update(payload.getBytes(StandardCharsets.UTF_8));
            final Object proof = nw0.R(new z41[]{
                    new z41("payload", payload),
                    new z41("signature", Base64.encodeToString(signature.sign(), Base64.NO_WRAP)),
                    new z41("key", publicKey)
            });
            reply = () -> result.a(proof);
        }
        catch (final Exception exception)
        {
            reply = () -> result.c("proof_failed", exception.getMessage(), null);
        }
        activity.runOnUiThread(reply);
    }
}
