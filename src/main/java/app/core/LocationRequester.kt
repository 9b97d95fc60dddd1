package app.core

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import androidx.annotation.RequiresApi
import java.util.concurrent.Executor
import java.util.function.Consumer

/** One current fix from the network or the GPS provider (Android 11+), cancellable, answered on the executor. */
@RequiresApi(Build.VERSION_CODES.R)
object LocationRequester {
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun requestNetworkLocation(lm: LocationManager, signal: CancellationSignal, executor: Executor, consumer: Consumer<Location?>) {
        lm.getCurrentLocation(LocationManager.NETWORK_PROVIDER, signal, executor, consumer)
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun requestGpsLocation(lm: LocationManager, signal: CancellationSignal, executor: Executor, consumer: Consumer<Location?>) {
        lm.getCurrentLocation(LocationManager.GPS_PROVIDER, signal, executor, consumer)
    }
}
