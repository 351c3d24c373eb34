/*
 * Stand-in for the host's dialog description from the server. A button's action is a link
 * (a JSON string) or an Action (a JSON object).
 */
package com.lorvonix.lib.muppet.contract;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.lorvonix.lib.muppet.rest.Action;

import java.lang.reflect.Type;
import java.util.List;

public class DialogContract {

    public static class DialogData {
        private String title;
        private String message;
        private boolean cancelable;
        private boolean showClose;
        private List<ButtonData> buttons;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public boolean isShowClose() {
            return showClose;
        }

        public List<ButtonData> getButtons() {
            return buttons;
        }
    }

    public static class ButtonData {
        private String text;
        @JsonAdapter(ButtonActionDeserializer.class)
        private Object action;

        public String getText() {
            return text;
        }

        public Object getAction() {
            return action;
        }
    }

    static class ButtonActionDeserializer implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return json.isJsonPrimitive() ? json.getAsString() : context.deserialize(json, Action.class);
        }
    }
}
