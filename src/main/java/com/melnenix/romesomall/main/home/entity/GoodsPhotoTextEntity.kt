/*
 * Holds no fields or behaviour yet.
 */
package com.melnenix.romesomall.main.home.entity

class GoodsPhotoTextEntity
