package com.bririrex.app.sdk.utils.file

/**
 * @description: 单位
 */
sealed class Unit(val step: Int) {
    /**
     * 字节
     */
    object Byte : Unit(0)

    /**
     * 千字节
     */
    object KB : Unit(1)

    /**
     * 兆字节
     */
    object MB : Unit(2)

    /**
     * 吉字节
     */
    object GB : Unit(3)

    /**
     * 太字节
     */
    object TB : Unit(4)
}
