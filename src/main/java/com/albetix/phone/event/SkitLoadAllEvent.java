package com.albetix.phone.event;

/**
 * Posted after the skit player released, so skit lists reload their data.
 */
public class SkitLoadAllEvent {
}
