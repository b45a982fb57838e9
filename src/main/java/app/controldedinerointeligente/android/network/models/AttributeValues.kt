/*
 * Declares AttributeValues, a class with no properties or members.
 */
package app.controldedinerointeligente.android.network.models

class AttributeValues
