// Stand-in for the R8-minified second interface of the merged AlarmAddResultListener; none of its
// members are called.
package i3;

public interface a_2 {
}
