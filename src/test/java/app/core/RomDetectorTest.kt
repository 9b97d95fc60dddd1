package app.core

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/** The ROM families the vendor OAID provider is chosen by. */
@RunWith(RobolectricTestRunner::class)
class RomDetectorTest {

    @Test
    fun brandsMapToTheirRomFamilies() {
        ShadowBuild.setManufacturer("HONOR")
        ShadowBuild.setBrand("HONOR")
        assertTrue(RomDetector.isHonor())
        assertFalse(RomDetector.isHuawei())
        assertTrue(RomDetector.isHuaweiDerivative())

        ShadowBuild.setManufacturer("realme")
        ShadowBuild.setBrand("realme")
        assertTrue(RomDetector.isOppo())
        assertFalse(RomDetector.isHuaweiDerivative())

        ShadowBuild.setManufacturer("Xiaomi")
        ShadowBuild.setBrand("Redmi")
        assertTrue(RomDetector.isXiaomi())
        assertFalse(RomDetector.isVivo())
        assertFalse(RomDetector.isSamsung())
    }
}
