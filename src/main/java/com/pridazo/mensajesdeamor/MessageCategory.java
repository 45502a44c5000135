/*
 * Links one message id to one category id; MessageCategoryDao takes it to add or remove a
 * message's membership, as in Favourites or Shared.
 */
package com.pridazo.mensajesdeamor;

/**
 * A row of the message_category table: one message in one category.
 */
public class MessageCategory {
    private int messageId;
    private int categoryId;

    public MessageCategory(int messageId, int categoryId) {
        this.messageId = messageId;
        this.categoryId = categoryId;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
