/*
 * Pins the outputs of class d's methods: fixed expected strings for one input, the results for
 * null input, a list-and-separator overload over a list with a null item and over an empty list,
 * and a string resource read through the application.
 */
package com.xiaomi.channel.commonutils.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.fenvolix.school.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DigestTest {

  @Test
  public void digestsAreUpperCaseHexOfUtf8Bytes() {
    assertEquals("1C6819D0309C7F049345D8D6A8C03162", d.a("whistle"));
    assertEquals("574E6278EFF317F53EA1697D7354E98341116879", d.b("whistle"));
    // Null input gives an empty string from a but null from b.
    assertEquals("", d.a((String) null));
    assertNull(d.b(null));
  }

  @Test
  public void joinsWithSeparatorAndSkipsNullItems() {
    assertEquals("a,,b", d.a(Arrays.asList("a", null, "b"), ","));
    // An empty list gives an empty string.
    assertEquals("", d.a(Arrays.asList(), ","));
  }

  @Test
  public void resourcesComeFromTheAaptTable() {
    Application app = RuntimeEnvironment.getApplication();
    // Reads app_name through the application, so the resource is resolved from the built table.
    assertEquals("Whistle", app.getString(R.string.app_name));
  }
}
