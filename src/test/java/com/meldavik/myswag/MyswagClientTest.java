/*
 * Builds a Myswag client whose request initializer records each request's method and URL. Creating
 * two requests without executing them reaches it twice; the feed fetch records a GET with no
 * cursor, since setCursor runs only after initialization.
 */
package com.meldavik.myswag;

import static org.junit.Assert.assertEquals;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MyswagClientTest {

  @Test
  public void requestInitializerSeesEveryRequest() throws Exception {
    final List<String> seen = new ArrayList<>();
    Myswag api = new Myswag.Builder(new NetHttpTransport(), new JacksonFactory(), null)
        .setMyswagRequestInitializer(new MyswagRequestInitializer() {
          @Override
          protected void initializeMyswagRequest(MyswagRequest<?> request) {
            seen.add(request.getRequestMethod() + " " + request.buildHttpRequestUrl());
          }
        }).build();
    api.feed().fetch().setCursor("c1");
    api.user().current();
    assertEquals(2, seen.size());
    assertEquals("GET https://api-backend.example/_ah/api/myswag/v1/feed/fetch", seen.get(0));
  }
}
