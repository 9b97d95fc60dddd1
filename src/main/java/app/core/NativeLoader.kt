package app.core

import com.bytedance.ad.common.interal.Nano

abstract class NativeLoader {

    companion object {
        @Volatile
        @JvmField
        var convertDataModel: ConvertDataModel = ConvertDataModel()

        // Loads the native library and stores the values it returns; falls back to a zeroed array
        @JvmStatic
        fun loadNativeData(): IntArray {
            // If the library load or the native call throws, a 24-element zero array is returned
            // and convertDataModel keeps its earlier data.
            var data = IntArray(24)
            try {
                val nano = Nano()
                System.loadLibrary("n")
                data = nano.n()
                convertDataModel.ids = data
            } catch (e: Throwable) {
            }
            return data
        }
    }
}
