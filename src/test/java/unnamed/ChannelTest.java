package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.kkminimart.kk_minimart.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest
{
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private volatile Object reply;

    private Object call(final String method, final Object args) throws Exception
    {
        reply = null;
        activity.channel.v(new sy0(method, args), new xy0()
        {
            public void a(final Object value) { reply = value; }

            public void b() { reply = "not implemented"; }

            public void c(final String code, final String message, final Object details) { reply = code; }
        });
        return reply;
    }

    @Test
    public void deviceInfoSendsNullAndroidIdAsEmpty() throws Exception
    {
        final Map info = (Map) call("deviceInfo", null);
        assertEquals("", info.get("id"));
        assertEquals(Build.MODEL, info.get("model"));
    }
}
