/*
 * Declares CachedRequest, a class with no properties or members.
 */
package app.request

class CachedRequest
