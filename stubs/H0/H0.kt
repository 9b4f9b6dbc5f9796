// Replaces the image saver plugin's export options: format b (0 PNG, else JPEG), quality c
package H0

class e_2(@JvmField val b: Int, @JvmField val c: Int)
