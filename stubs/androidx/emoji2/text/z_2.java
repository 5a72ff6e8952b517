// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings and its Builder,
// which R8 merged under this name (androidx.emoji2.text.z_2): new z_2(int) is the builder, b its
// minimum fetch interval in seconds; new z_2(builder) the settings built from it.
package androidx.emoji2.text;

public final class z_2 {
    public final int kind;
    public long b;

    public z_2(int kind) {
        this.kind = kind;
    }

    public z_2(z_2 builder) {
        this.kind = builder.kind;
        this.b = builder.b;
    }
}
