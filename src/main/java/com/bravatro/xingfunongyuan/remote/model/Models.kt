/*
 * Payload types for the remote calls. Most carry no fields, and the share type holds only an
 * optional link.
 */
package com.bravatro.xingfunongyuan.remote.model

import com.android.base.net.BaseResponse

class VmConf
class VmApprentice
class VmCooperRecord
class VmDiscipleBean
class VmProfitModel
class VmCheckVersion
class VmShareUrl(val url: String? = null)

/** A whole response whose payload is a String. */
class VmResultString : BaseResponse<String>()
