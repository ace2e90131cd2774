/*
 * Maps a list index to a transformed element: the index is read from any Number, looked up in the
 * list and passed to the stored function.
 */
package app.transfer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemMapper implements Function1 {

  public final Function1 function1Object;
  public final List listObject;

  public ListItemMapper(Function1 function1, List list) {
    this.function1Object = function1;
    this.listObject = list;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    // intValue truncates, so a Double 2.7 reads index 2; an index outside the list makes get throw
    // IndexOutOfBoundsException.
    int pos = ((Number) obj).intValue();
    Object orNull = this.listObject.get(pos);
    return this.function1Object.invoke(orNull);
  }
}
