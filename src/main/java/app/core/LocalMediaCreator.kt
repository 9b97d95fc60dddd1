/*
 * Rebuilds a LocalMedia from a Parcel by reading its fields one after another in a fixed order:
 * longs, strings, ints, a float, and a final byte read as a boolean. Parcel reads are positional,
 * so the order and types must match exactly how the parcel was written. A single read out of step
 * shifts every field after it.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.libTool.entity.LocalMedia

class LocalMediaCreator : Parcelable.Creator<LocalMedia> {
    override fun createFromParcel(parcel: Parcel): LocalMedia {
        val media: LocalMedia = LocalMedia()
        media.ᇈ = parcel.readLong()
        media.ရ = parcel.readLong()
        media.ߦ = parcel.readString()
        media.ժ = parcel.readString()
        media.ข = parcel.readString()
        media.ช = parcel.readString()
        media.ქ = parcel.readString()
        media.ӽ = parcel.readInt()
        media.ය = parcel.readInt()
        media.ر = parcel.readString()
        media.ࠕ = parcel.readString()
        media.ϡ = parcel.readInt()
        media.Җ = parcel.readInt()
        media.`؋` = parcel.readInt()
        media.ሶ = parcel.readInt()
        media.စ = parcel.readFloat()
        media.ᇙ = parcel.readLong()
        media.ϕ = parcel.readLong()
        media.ε = parcel.readLong()
        media.ད = parcel.readInt()
        media.ҏ = parcel.readString()
        media.ԩ = parcel.readString()
        media.ଘ = parcel.readString()
        media.ও = parcel.readString()
        media.ኽ = parcel.readString()
        media.ఐ = parcel.readString()
        media.ඬ = parcel.readString()
        // Any non-zero byte becomes true.
        media.љ = parcel.readByte().toInt() != 0
        return media
    }

    override fun newArray(size: Int): Array<LocalMedia?> {
        // Elements start as null and are filled in by the caller.
        return arrayOfNulls(size)
    }
}
