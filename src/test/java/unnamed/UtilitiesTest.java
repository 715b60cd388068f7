package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * setCount stores ten times its argument, so the tests can tell a setter call from a direct
     * field write.
     */
    public static class Box<T> {
        public T value;
        public Map<String, Double> prices;
        public int count;
        public long total;

        public void setCount(int count) {
            this.count = count * 10;
        }
    }

    /**
     * Fixes T as Integer so the generic field value resolves to a concrete type.
     */
    public static class IntBox extends Box<Integer> {
    }

    /**
     * Only a private constructor; createInstance is still expected to build one.
     */
    public static class Hidden {
        private Hidden() {
        }
    }

    enum Level { LOW, HIGH }

    @Test
    public void beanUtilsSetsPropertiesWithCoercionAndResolvesGenericTypes() {
        IntBox box = BeanUtils.createInstance(IntBox.class);
        // The long 3 goes through setCount: 3 * 10 = 30.
        BeanUtils.setValue(box, "count", 3L);
        // 7.9 is truncated, not rounded, to 7.
        BeanUtils.setValue(box, "total", 7.9);
        assertEquals(30, box.count);
        assertEquals(7L, box.total);
        assertEquals(Integer.class, BeanUtils.getPropertyType(IntBox.class, "value"));
        Type prices = BeanUtils.getPropertyType(IntBox.class, "prices");
        // A Map's value type answers for any key.
        assertEquals(Double.class, BeanUtils.getPropertyType(prices, "any key"));
        assertEquals(Level.HIGH, BeanUtils.toEnum("HIGH", Level.class));
        assertEquals(Level.LOW, BeanUtils.toEnum(0, Level.class));
        // An ordinal past the last constant gives null, not an exception.
        assertNull(BeanUtils.toEnum(5, Level.class));
        assertNotNull(BeanUtils.createInstance(Hidden.class));
    }

    @Test
    public void strictDecoderRejectsBytesOfAnotherCharset() throws Exception {
        byte[] gbk = "北京".getBytes(Charset.forName("GBK"));
        ByteArrayConverter utf8 = new StrictCharsetDecoder(StandardCharsets.UTF_8);
        assertEquals("北京", utf8.convert("北京".getBytes(StandardCharsets.UTF_8)));
        try {
            // These GBK bytes are not valid UTF-8, so the decoder must throw.
            utf8.convert(gbk);
            fail();
        } catch (CharacterCodingException expected) {
        }
        assertEquals("北京", new StrictCharsetDecoder(Charset.forName("GBK")).convert(gbk));
    }

    @Test
    public void smallHoldersKeepTheirRules() {
        assertEquals("a、b、c", new SeparatedStringBuilder().append("a").append("b").append("c").toString());
        BoundedWindow<Integer> window = new BoundedWindow<>(2);
        assertNull(window.offerEvict(1));
        assertNull(window.offerEvict(2));
        // Capacity 2: the third offer evicts and returns the oldest.
        assertEquals(Integer.valueOf(1), window.offerEvict(3));
        assertArrayEquals(new Object[]{2, 3}, window.snapshot());
        assertEquals(3, new ListItem(0, "title", null, null, false, 3, null, null, 0, 0, 0).index);
    }

    @Test
    public void schemeUrlsUseTheAppSchemeAndMapPageIdsToPaths() throws Exception {
        assertEquals("bridarel://ajx?", SchemeUrls.ajxPrefix);
        assertEquals("bridarel", AppConfig.AppSchemes.scheme);
        assertEquals("bridarel://ajx?path=" + URLEncoder.encode("path://amap_lifeservice/src/feedback/FeedbackLocation.page.js", "UTF-8"),
                SchemeUrls.getPagePath("bridarel://feedback/location"));
        assertNull(SchemeUrls.getPagePath("bridarel://no/such/page"));
    }
}
