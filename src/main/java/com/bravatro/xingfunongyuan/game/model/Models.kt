/*
 * Game-side data types: a reward's icon and text, and a holder for a call's result.
 */
package com.bravatro.xingfunongyuan.game.model

class VmAccountInfo

data class RewardEntity(val icon: Int, val desc: String)

class RewardCall {
    var result: String? = null
}
