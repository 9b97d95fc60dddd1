package app.core

import org.junit.Assert.assertArrayEquals
import org.junit.Test

/** A10 attribution: the convert SDK's native data when its library (libn.so) is absent, as here. */
class ConvertNativeLoaderTest {

    @Test
    fun withoutTheNativeLibraryTheDataIsZeroedAndNotStoredInTheModel() {
        val data = NativeLoader.loadNativeData()

        assertArrayEquals(IntArray(24), data)
        assertArrayEquals(IntArray(0), NativeLoader.convertDataModel.ids)
    }
}
