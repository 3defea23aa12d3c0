/*
 * Signs in a second student so the app can hold two accounts and switch between them. The button
 * checks that both fields are filled, loginAction posts the id and password as JSON to the login
 * endpoint behind a spinner, and the callback reads the reply. An accepted reply is stored as the
 * second user, the notifications token is updated, MainActivity's saved screen is cleared and a
 * fresh MainActivity replaces this form. A refusal, unreadable JSON or a null reply only shows a
 * toast.
 */
package co.lanritra.www.altalimalmutamyiz.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.model.student.Student;
import co.lanritra.www.altalimalmutamyiz.server.PostRequest;
import co.lanritra.www.altalimalmutamyiz.server.ServerConfig;
import co.lanritra.www.altalimalmutamyiz.server.ServerResponse;
import co.lanritra.www.altalimalmutamyiz.services.FirebaseMessagingService;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAccount extends AppCompatActivity {

    EditText et_user_id, et_password = null;
    Button btn_login = null;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        et_user_id = (EditText) findViewById(R.id.et_user_id);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a field holding only spaces counts as empty, so no request is
                // sent for it.
                if (et_user_id.getText().toString().trim().isEmpty() || et_password.getText().toString().trim().isEmpty()) {
                    Toast.makeText(AddAccount.this, getString(R.string.must_fill_data), Toast.LENGTH_LONG)
                            .show();
                } else {
                    loginAction();
                }
            }
        });

    }

    public void loginAction() {
        JSONObject json = new JSONObject();
        try {
            // A failed put is only printed, so the request still goes out with whatever fields
            // were added.
            json.put("userid", et_user_id.getText());
            json.put("password", et_password.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is kept in a field so the callback can dismiss it, which it does before
        // looking at the reply.
        progressDialog = new ProgressDialog(AddAccount.this);
        progressDialog.setMessage(SchoolApp.getInstance().getApplicationContext().getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


        new PostRequest(ServerConfig.LOGIN_PAGE, new ServerResponse() {
            @Override
            public void getServerResponse(String response) {

                progressDialog.dismiss();

                // A null reply is treated as a network failure, not as a wrong password.
                if (response != null) {

                    JSONObject userData;
                    try {
                        userData = new JSONObject(response);
                        // All three fields are read before auth is checked, so a reply missing any
                        // of them lands in the catch and shows the wrong-id toast.
                        String student_id = userData.getString("student_id");
                        int class_id = userData.getInt("class");
                        String student_name = userData.getString("username");
                        Student student = new Student(student_id, class_id, student_name);

                        if (userData.getBoolean("auth")) {
                            UserLocalStore.storeSecondUserData(student);
                            FirebaseMessagingService.UpdateNotificationsToken();
                            // Clearing these statics makes the new MainActivity open its default
                            // screen for the added student, not the screen last picked for the
                            // other one.
                            MainActivity.currentFragmentInstance = null;
                            MainActivity.currentFragmentName = null;
                            startActivity(new Intent(AddAccount.this, MainActivity.class));
                            // Finishing removes this form from the back stack, so back from the
                            // new MainActivity does not return here.
                            finish();
                        } else {
                            Toast.makeText(AddAccount.this, R.string.incorrect_id_password, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddAccount.this, R.string.incorrect_id_password, Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(AddAccount.this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        }, json.toString());


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so any selection counts as handled, but only the up arrow
        // closes the form.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }
}
