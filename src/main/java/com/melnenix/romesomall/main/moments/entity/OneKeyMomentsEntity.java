/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.melnenix.romesomall.main.moments.entity;

public class OneKeyMomentsEntity {
}
