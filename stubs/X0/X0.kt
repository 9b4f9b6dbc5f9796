// Replaces the Flutter embedding's loader (e_2) and its application info (c_2, b the assets folder)
package X0

class e_2(@JvmField val d: c_2)

class c_2(@JvmField val b: String)
