/*
 * Implements OneKeyMomentsContract.Model and declares no members of its own.
 */
package com.melnenix.romesomall.main.moments.mvp.model

import com.melnenix.romesomall.main.moments.mvp.contract.OneKeyMomentsContract

class OneKeyMomentsModel : OneKeyMomentsContract.Model
