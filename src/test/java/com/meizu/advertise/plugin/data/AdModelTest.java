/*
 * Checks how AdModel is built from a protobuf response and ad, and that its JSON form round-trips.
 * META and AD give every field a value, so a lost field would show up as a difference in the
 * re-serialized string. fromProto must return null when the response is missing or empty or the ad
 * has no styled material. fromJson returns null on text that isn't JSON.
 */
package com.meizu.advertise.plugin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.ByteString;
import com.meizu.advertise.plugin.api.Mzsdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdModelTest {
    /**
     * Title and descriptions are UTF-8 bytes in the proto, and the model exposes them as strings.
     */
    private static final Mzsdk.MaterialMeta META = Mzsdk.MaterialMeta.newBuilder()
            .setStyleType(Mzsdk.MaterialMeta.StyleType.SPLASH)
            .setInteractionType(Mzsdk.MaterialMeta.InteractionType.DOWNLOAD)
            .setTitle(ByteString.copyFromUtf8("标题"))
            .addDescription(ByteString.copyFromUtf8("one")).addDescription(ByteString.copyFromUtf8("two"))
            .addIconSrc("http://ads/icon.png").setMaterialIconWidth(64).setMaterialIconHeight(48)
            .addImageSrc("http://ads/a.png").addImageSrc("http://ads/b.png")
            .setMaterialWidth(720).setMaterialHeight(1280)
            .addWinNoticeUrl("http://ads/win").setClickUrl("http://ads/app.apk")
            .addClickNoticeUrl("http://ads/click")
            .build();
    private static final Mzsdk.Ad AD = Mzsdk.Ad.newBuilder().setMzid("m1").setAdslotId("s1").setAdKey("k1")
            .setCricleBuff(ByteString.copyFromUtf8("cb")).setExpirationTime(2000000000).addMetaGroup(META).build();
    private static final Mzsdk.AdResponse RESPONSE = Mzsdk.AdResponse.newBuilder().setRequestId("r1").addAds(AD).build();

    @Test
    public void jsonRoundTripKeepsEveryField() {
        AdModel model = AdModel.fromProto(RESPONSE, AD);
        // Serializing the parsed copy again must give the same string, so no field is lost or
        // changed along the way.
        AdModel back = AdModel.fromJson(model.toJsonString());
        assertEquals(model.toJsonString(), back.toJsonString());
        assertEquals("标题", back.getTitle());
        assertEquals(Arrays.asList("one", "two"), back.getDescriptions());
        assertEquals("r1", back.getRequestId());
        assertEquals("cb", back.getCircleBuff());
        // DOWNLOAD comes back as the int 2.
        assertEquals(2, back.getInteractionType());
        assertEquals(1280, back.getImageHeight());
        // Each notice URL maps to a status code, which starts at 0 before any call.
        assertEquals(0, (int) back.getClickNoticeUrls().get("http://ads/click"));
        assertNull(AdModel.fromJson("{not json"));
    }

    @Test
    public void fromProtoRefusesAdsWithoutAStyledMaterial() {
        assertNull(AdModel.fromProto(null, AD));
        // The default response has no request id and no ads, and it is refused just like a null
        // one.
        assertNull(AdModel.fromProto(Mzsdk.AdResponse.getDefaultInstance(), AD));
        // An ad without any meta group is refused, as is one whose first meta lacks a style type.
        assertNull(AdModel.fromProto(RESPONSE, AD.toBuilder().clearMetaGroup().build()));
        Mzsdk.MaterialMeta noStyle = META.toBuilder().clearStyleType().build();
        assertNull(AdModel.fromProto(RESPONSE, AD.toBuilder().setMetaGroup(0, noStyle).build()));
    }
}
