/*
 * Builds random strings from the shared SecureRandom in RandomSource, either mixed letters and
 * digits or digits only.
 */
package app.core

import java.security.SecureRandom

object RandomText {

    val random: SecureRandom
        get() = RandomSource.random

    /**
     * 生成随机字符,包括数字和大小写子母组
     *
     * @param length 随机串长度
     * @return 随机串
     */
    fun getRandom(length: Int): String {
        val valSb = StringBuilder()
        for (i in 0 until length) {
            // Each position is a digit or a letter with equal odds. A letter is then upper or
            // lower case with equal odds: 65 plus 0–25 gives 'A'–'Z', and 97 plus 0–25 gives
            // 'a'–'z'.
            val str = random.nextInt(2)
            if (str % 2 == 0) {
                val choice = if (random.nextInt(2) % 2 == 0) 65 else 97 // 取得大写字母还是小写字母
                valSb.append((choice + random.nextInt(26)).toChar())
            } else { // 数字
                valSb.append(random.nextInt(10))
            }
        }
        // A length of zero or less gives an empty string.
        return valSb.toString()
    }

    /**
     * 生成随机字符,包括数字组
     *
     * @param length 随机串长度
     * @return 随机串
     */
    fun getRandomNum(length: Int): String {
        val valSb = StringBuilder()
        for (i in 0 until length) {
            // The result may start with 0, so it is a digit string, not a number of fixed
            // magnitude.
            valSb.append(random.nextInt(10))
        }
        return valSb.toString()
    }
}
