/*
 * Defines an entity type that declares no fields or methods of its own.
 */
package com.melnenix.romesomall.main.mine.entity;

public class AboutEntity {
}
