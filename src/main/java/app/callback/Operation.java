/*
 * Contract for a named action: implementers report a name and apply themselves to a Request.
 */
package app.callback;

import app.request.Request;

public interface Operation {

    String getName();

    void apply(Request request);

}
