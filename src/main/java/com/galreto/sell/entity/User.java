/*
 * MongoDB document holding only a string id and a name.
 */
package com.galreto.sell.entity;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
@Data
public class User {

    @Id
    private String id;

    private String name;
}
