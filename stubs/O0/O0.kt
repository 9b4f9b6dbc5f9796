// Replaces a marker interface (no members) of a Flutter plugin
package O0

interface d_2
