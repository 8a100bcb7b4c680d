/*
 * Declares no methods or constants, so implementing it adds no behavior.
 */
package com.selrorel.cigaretteholder.community;

public interface CommunityMarker{
}
