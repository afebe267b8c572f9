// Stand-in for the Mapbox Maps SDK's CompassSettings and its builder, under the names the app uses
// (NAMES.md B3). Not served.
package n1

class b_2 private constructor() {
    class a_2 internal constructor(internal var enabled: Boolean) {
        fun e(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
